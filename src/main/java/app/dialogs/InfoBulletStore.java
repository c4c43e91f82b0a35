/*
 * Holds one shared list of info bullets that any caller can read. It is replaced wholesale through
 * setBullets and searched by parameter number.
 */
package app.dialogs;

import com.milalio.barcelona.domain.entities.milalio.InfoBullet;

import java.util.ArrayList;
import java.util.List;

public class InfoBulletStore {
    /**
     * The list object is never reassigned; setBullets changes its contents in place, so code
     * holding this reference sees the new bullets.
     */
    public static List<InfoBullet> bullets = new ArrayList<>();
    public static InfoBullet findBullet(int parameterNumber){
        try{
            // This is a linear scan that returns the first bullet with a matching number. If
            // nothing matches, or the loop throws, the result is null.
            for(InfoBullet bullet : bullets){
                if(parameterNumber == bullet.getParameterNumber()){
                    return bullet;
                }
            }
        }catch(Exception e){

        }

        return null;
    }

    public static void setBullets(List<InfoBullet> newBullets){
        bullets.clear();
        bullets.addAll(newBullets);
    }
}
