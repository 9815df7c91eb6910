/*
 * Callback through which keyboard pages pass on the text of a pressed key.
 */
package listener;

/**
 * Receives the text of each key pressed on a keyboard page.
 */
public interface KeyClickListener {

    void onKeyClick(String key);
}
