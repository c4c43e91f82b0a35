/*
 * Prepares the wallet side of the app: configureApp sets the default network and then registers a
 * Navicoin token for each known network. Every network gets a one-token list with 8 decimals. Only
 * the two networks matched by name also get a contract address.
 */
package com.milalio.barcelona.domain.wallet;

import com.milalio.barcelona.data.wallet.NetworkInfo;
import com.milalio.barcelona.data.wallet.TokenInfo;
import com.milalio.barcelona.domain.wallet.utils.Networks;

import java.util.ArrayList;
import java.util.List;

public class WalletConfigurator {

    public static void configureApp()
    {
        // The default network is set first; token registration follows.
        Networks.Companion.setDefaultNetwork(5);
        generateDefaultTokens();
    }

    private static void generateDefaultTokens() {

        for(int i=0;i<Networks.Companion.getNETWORKS().size();i++)
        {
            List<TokenInfo> ti = generateTokenByNetwork(Networks.Companion.getNETWORKS().get(i));
            if(ti != null)
            {
                Networks.Companion.configureTokenAddress(Networks.Companion.getNETWORKS().get(i).getName(), ti);
            }
        }
    }

    private static List<TokenInfo> generateTokenByNetwork(NetworkInfo nwi)
    {

        List<TokenInfo> tokens = new ArrayList<>();
        TokenInfo token = new TokenInfo();
        token.setDecimals(8);
        token.setSymbol("Navi");
        token.setName("Navicoin");
        // A network whose name matches neither case gets the token with no address set. The second
        // case falls through into default, which only breaks, so it ends just like the first case.
        switch(nwi.getName())
        {
            case "Ethereum":
                token.setAddress("0x651adf2c769190e4601318f11416b8d0d0f904b4");
                break;
            case "Rinkeby (Test)":
                token.setAddress("0xd1bc15eb94c2cc998e0a19e65d540d9e29b38343");
            default:
            break;
        }



        tokens.add(token);
        return tokens;
    }


}
