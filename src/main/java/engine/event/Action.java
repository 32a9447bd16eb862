package engine.event;

/** What an item, a button or a soft key does when the player chooses it. */
public interface Action {

    void run();
}
