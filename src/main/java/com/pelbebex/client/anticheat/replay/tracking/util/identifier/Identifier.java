/*
 * Empty base type that the identifier classes extend; it declares no members.
 */
package com.pelbebex.client.anticheat.replay.tracking.util.identifier;

public class Identifier {
}
