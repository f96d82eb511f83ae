package welvelio.videomaker.effectmaster;

public class AppLinks extends d.o.a {
    /**
     * An app package id is appended to this prefix to form a store listing URL.
     */
    public static String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";

}
