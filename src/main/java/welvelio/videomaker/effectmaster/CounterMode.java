/*
 * Three-constant enum; CounterState declares the same three names separately.
 */
package welvelio.videomaker.effectmaster;

public enum CounterMode {
    IDLE, Counter_start, couner_Stop
}
