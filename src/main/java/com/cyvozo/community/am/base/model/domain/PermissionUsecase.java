/*
 * Checks and requests the same four runtime permissions through RxPermissions: camera, external
 * storage read and write, and phone state.
 */
package com.cyvozo.community.am.base.model.domain;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 权限检查与申请
 */

public class PermissionUsecase extends UseCase {
    private RxPermissions rxPermissions;
    private boolean hasPermission = false;

    public PermissionUsecase(RxPermissions rxPermissions) {
        this.rxPermissions = rxPermissions;
    }

    /**
     * True only if all four permissions are already granted; it never prompts the user.
     */
    public boolean hasPermission() {
        return rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.CAMERA)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * RxPermissions emits one Boolean that is true only when every requested permission is
     * granted; the subscription is registered with the UseCase base.
     */
    public void request(Consumer<Boolean> subscribe) {
        addDisposable(rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE).subscribe(subscribe));
    }
}
