// Stand-in for the ad service's full-screen (interstitial) ad, which is not rebuilt: loading is
// done at once, showing displays nothing and reports the ad closed straight away.
package sportsradio.ads;

public class InterstitialAd {
    private boolean loaded;
    private Runnable onClosed;

    public void setOnClosedListener(Runnable onClosed) {
        this.onClosed = onClosed;
    }

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
