package com.fenvolin.xixianbus.common.utils.permission;

/**
 * Thrown when permissions are not registered in the manifest file.
 */
public final class ManifestRegisterException extends RuntimeException {
    /**
     * Null means no permission at all is declared; otherwise the message names the missing one.
     */
    public ManifestRegisterException(String permission) {
        super(permission == null ? "No permissions are registered in the manifest file"
                : permission + ": Permissions are not registered in the manifest file");
    }
}
