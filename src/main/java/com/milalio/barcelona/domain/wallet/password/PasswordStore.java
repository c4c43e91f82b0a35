package com.milalio.barcelona.domain.wallet.password;

import bb.b_2;
import bb.t_2;

import com.milalio.barcelona.data.wallet.Wallet;

/**
 * Passwords are kept per wallet; generation is separate from storing with setPassword.
 */
public interface PasswordStore {
    t_2<String> generatePassword();
    t_2<String> getPassword(Wallet wallet);
    b_2 setPassword(Wallet wallet, String password);
}
