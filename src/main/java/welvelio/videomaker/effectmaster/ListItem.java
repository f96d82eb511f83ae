package welvelio.videomaker.effectmaster;

public class ListItem {

    String label;

    /**
     * Only labelString is stored. The other six arguments are accepted and discarded.
     */
    public ListItem(String id, String code, String length, String title,
                    String labelString, String product, String code1) {
        this.label = labelString;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
