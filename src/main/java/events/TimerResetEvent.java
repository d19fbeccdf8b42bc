package events;

/**
 * Posted on the event bus when an activity becomes visible again: the session service cancels its
 * background disconnect countdown.
 */
public class TimerResetEvent {
}
