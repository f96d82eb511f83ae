/*
 * Process-wide static lists of ListItem and AdConfig entries, starting empty and mutable.
 */
package welvelio.videomaker.effectmaster;

import java.util.ArrayList;
import java.util.List;

public class GlobalLists {
    public static List<ListItem> rewardItems = new ArrayList<>();
    public static List<AdConfig> adConfigs = new ArrayList<>();
}
