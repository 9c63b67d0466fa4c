// Stand-in for the Mobile Ads SDK's flag store. No flag service is reachable, so every flag
// reads its default value.
package app.wiring;

public final class FlagStore {
    public static FlagStore instance;

    public final Values flags = new Values();

    public static final class Values {
        public <T> T get(Flag<T> flag) {
            return flag.defaultValue;
        }
    }
}
