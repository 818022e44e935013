package app.weather.common.base.config;

/**
 * The app's config holder, one per process.
 */
public class QHAC {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final QHAC INSTANCE = new QHAC();

    public static QHAC getInstance() {
        return INSTANCE;
    }
}
