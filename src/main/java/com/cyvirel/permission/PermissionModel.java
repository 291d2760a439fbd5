/*
 * Plain holder of one permission name and its grant flag, which is false until setGranted is
 * called.
 */
package com.cyvirel.permission;

/**
 * One permission and whether it is granted.
 */
public class PermissionModel {
    private String permissionName;
    private boolean granted;

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
