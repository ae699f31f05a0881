// Stand-in for Mojang's Codec: names how a value is saved; nothing is saved here.
package com.mojang.serialization;

public interface Codec<A> {
    /**
     * Saves nothing, unlike Mojang's Codec.BOOL, which encodes booleans.
     */
    Codec<Boolean> BOOL = new Codec<>() {};
}
