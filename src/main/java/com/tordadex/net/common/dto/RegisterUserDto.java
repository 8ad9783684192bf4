package com.tordadex.net.common.dto;

import com.tordadex.net.BaseDto;

/**
 * A user name with its password, for register, login and delete account.
 */
public class RegisterUserDto extends BaseDto {
    private String userName;
    private String password;

    public RegisterUserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
