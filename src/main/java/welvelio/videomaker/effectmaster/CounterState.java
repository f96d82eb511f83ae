/*
 * Three-constant enum matching CounterMode by names, though the types differ.
 */
package welvelio.videomaker.effectmaster;

public enum CounterState {
    IDLE, Counter_start, couner_Stop
}
