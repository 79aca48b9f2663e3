package com.evmebex.android.login.bindgame.entity;

import android.os.Parcel;

import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;

/**
 * The bind result of the old registration flow (/bind/bind, /bind/relate), handed from the bind
 * screens to the registration screens.
 */
public class RegisterBindGameSuccessEntity extends BindGameSuccessEntity {

    public RegisterBindGameSuccessEntity() {
    }

    protected RegisterBindGameSuccessEntity(Parcel in) {
        super(in);
    }

    public static final Creator<RegisterBindGameSuccessEntity> CREATOR = new Creator<RegisterBindGameSuccessEntity>() {
        @Override
        public RegisterBindGameSuccessEntity createFromParcel(Parcel in) {
            return new RegisterBindGameSuccessEntity(in);
        }

        @Override
        public RegisterBindGameSuccessEntity[] newArray(int size) {
            return new RegisterBindGameSuccessEntity[size];
        }
    };
}
