// Stand-in for DataFixerUpper's Codec: only carried by component types; the stand-in item stacks encode their values directly.
package com.mojang.serialization;

public interface Codec<A> {
}
