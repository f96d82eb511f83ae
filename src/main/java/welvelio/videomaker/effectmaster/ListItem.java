package welvelio.videomaker.effectmaster;

public class ListItem {

    String label;

    /**
     * Only appBanner is stored. The other six arguments are accepted and discarded.
     */
    public ListItem(String appId, String appName, String packageName, String appLogo,
                    String appBanner, String playStoreLink, String appDescription) {
        this.label = appBanner;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
