/*
 * One method whose body throws on every call instead of returning.
 */
package app.sticker;

public class StickerStub {
    public void unimplemented() {
        throw null;
    }
}
