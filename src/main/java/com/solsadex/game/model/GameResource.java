/*
 * Marker for resource keys such as SpecificGameResource.GOLD in GameResources.
 */
package com.solsadex.game.model;

public interface GameResource {
}
