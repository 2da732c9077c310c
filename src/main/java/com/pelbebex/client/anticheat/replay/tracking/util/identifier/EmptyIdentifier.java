/*
 * Identifier subtype that adds no state or behaviour of its own.
 */
package com.pelbebex.client.anticheat.replay.tracking.util.identifier;

public class EmptyIdentifier extends Identifier {
}
