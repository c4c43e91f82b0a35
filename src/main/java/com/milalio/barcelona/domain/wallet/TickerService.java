package com.milalio.barcelona.domain.wallet;

import bb.m_2;

import com.milalio.barcelona.data.wallet.Ticker;

import java.util.List;

public interface TickerService {
    /**
     * All the symbols are passed together in one String.
     */
    m_2<List<Ticker>> fetchTickerPrice(String symbols);
}
