/*
 * Keeps role fields in the order they were set; toString prints them as a map, which tests match
 * literally.
 */
package com.sjjh.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the JuHe sign-in and billing SDK: the role data a submit carries; toString lists
 * the fields that were set.
 */
public class JuHeGameData {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setRoleCreateTime(String value) {
        fields.put("RoleCreateTime", value);
    }

    public void setRoleId(String value) {
        fields.put("RoleId", value);
    }

    public void setRoleLevel(String value) {
        fields.put("RoleLevel", value);
    }

    public void setRoleName(String value) {
        fields.put("RoleName", value);
    }

    public void setServerId(String value) {
        fields.put("ServerId", value);
    }

    public void setServerName(String value) {
        fields.put("ServerName", value);
    }

    public void setRoleVip(String value) {
        fields.put("RoleVip", value);
    }

    public void setRolePower(String value) {
        fields.put("RolePower", value);
    }

    public void setRoleParty(String value) {
        fields.put("RoleParty", value);
    }

    public void setRoleBalance(String value) {
        fields.put("RoleBalance", value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
