package contract;

/** The settings screen's brightness control reports here. */
public interface PresenterRef {
    void setBrightness(int value);
}
