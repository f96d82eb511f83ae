/*
 * Holds the full playable URL of one video, as BlackVideoListActivity builds it.
 */
package welvelio.videomaker.effectmaster.Videocall;

public class VideoItem {
    String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
