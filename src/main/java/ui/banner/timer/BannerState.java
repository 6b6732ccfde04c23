/*
 * Holds one lazily created BannerState whose index field is shared by every caller of getInstance.
 */
package ui.banner.timer;

public class BannerState {
    public static BannerState instance;
    public  int index;

    public  static BannerState getInstance(){
        if(instance == null){
            instance = new BannerState();
        }
        return instance;
    }
}
