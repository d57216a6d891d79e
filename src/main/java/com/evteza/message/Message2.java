package com.evteza.message;

/**
 * A message that came in on the lobby's connection; listeners receive it and look at its kind.
 */
public abstract class Message2 {
}
