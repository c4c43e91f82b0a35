package com.milalio.barcelona.domain.wallet.token.explorer;

import bb.m_2;

import com.milalio.barcelona.data.wallet.TokenInfo;

import java.util.List;

/**
 * Returns the token info an explorer reports for one address.
 */
public interface ITokenExplorerOperations {
    m_2<List<TokenInfo>> fetch(String address);
}
