// Stand-in for AndroidAutoSize's AutoSizeConfig (not served). The library rescales the display
// density of each activity to a design size; here activities keep the system density, so the
// setting has nothing to act on.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the design size is matched by width (true) or by height. */
    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        return this;
    }
}
