/*
 * Lists the item ids that a player's fated weapon is drawn from, picked by the low bits of the
 * UUID taken modulo the array length. Order and length therefore decide which weapon each player
 * gets. Reordering, adding or removing entries changes the result for existing players, including
 * the item the tick handler searches for while a gem is still pending. An entry whose mod is not
 * installed resolves to air and is skipped with a warning, so the player gets nothing on that
 * login.
 */
package com.caltaro.fatedarms;

/**
 * The hardcoded pool of weapons a player can be fated to receive.
 *
 * Entries are item registry ids; the player's UUID picks one of them.
 */
public final class FatedWeaponPool {
    /**
     * No instances are made; the class only holds the static array.
     */
    private FatedWeaponPool() {}

    /**
     * Each entry must be a namespace:path id that ResourceLocation.parse accepts. The namespace
     * sets the bonus path: simplybows gets a rune, while simplyswords and simplymore wait for a
     * gem. Any other namespace gets the weapon with the gem flag set at once.
     */
    public static final String[] WEAPON_POOL = {
            // simplybows
            "simplybows:vine_bow/vine_bow", "simplybows:ice_bow/ice_bow", "simplybows:bubble_bow/bubble_bow", "simplybows:bee_bow/bee_bow",
            "simplybows:blossom_bow/blossom_bow", "simplybows:earth_bow/earth_bow", "simplybows:echo_bow/echo_bow",
            // simplyswords
            "simplyswords:watcher_claymore", "simplyswords:brimstone_claymore", "simplyswords:storms_edge", "simplyswords:stormbringer",
            "simplyswords:bramblethorn", "simplyswords:watching_warglaive", "simplyswords:toxic_longsword", "simplyswords:emberblade",
            "simplyswords:frostfall", "simplyswords:soulpyre", "simplyswords:molten_edge", "simplyswords:livyatan",
            "simplyswords:icewhisper", "simplyswords:arcanethyst", "simplyswords:thunderbrand", "simplyswords:hearthflame",
            "simplyswords:twisted_blade", "simplyswords:soulrender", "simplyswords:soulkeeper", "simplyswords:soulstealer",
            "simplyswords:mjolnir", "simplyswords:slumbering_lichblade", "simplyswords:waking_lichblade", "simplyswords:awakened_lichblade",
            "simplyswords:shadowsting", "simplyswords:dormant_relic", "simplyswords:tainted_relic", "simplyswords:righteous_relic",
            "simplyswords:sunfire", "simplyswords:harbinger", "simplyswords:whisperwind", "simplyswords:emberlash",
            "simplyswords:waxweaver", "simplyswords:hiveheart", "simplyswords:stars_edge", "simplyswords:wickpiercer",
            "simplyswords:tempest", "simplyswords:flamewind", "simplyswords:ribboncleaver", "simplyswords:decaying_relic",
            "simplyswords:magiscythe", "simplyswords:magiblade", "simplyswords:magispear", "simplyswords:enigma",
            "simplyswords:caelestis", "simplyswords:wraithfang", "simplyswords:chompolotl", "simplyswords:dreadtide",
            // simplymore
            "simplymore:great_slither", "simplymore:molten_flare", "simplymore:grandfrost", "simplymore:glimmerstep",
            "simplymore:the_blood_harvester", "simplymore:myrmedge", "simplymore:black_pearl", "simplymore:the_vessel_breach",
            "simplymore:blade_of_the_grotesque", "simplymore:vipers_call", "simplymore:timekeeper", "simplymore:matterbane",
            "simplymore:smouldering_ruin", "simplymore:stasis", "simplymore:tidebreaker", "simplymore:ruyi_jingu_bang",
            "simplymore:ruptured_idol", "simplymore:ascended_idol", "simplymore:tarnished_idol", "simplymore:holylight",
            "simplymore:darksent", "simplymore:boas_fang", "simplymore:earthshatter", "simplymore:soul_foreseer",
            "simplymore:serpentine_valour", "simplymore:lustrous_moxie", "simplymore:brassturn", "simplymore:cindergorge",
            "simplymore:deaths_eyrie", "simplymore:perforiscus", "simplymore:revvengine", "simplymore:exedrill",
            "simplymore:culterex", "simplymore:mimicry_longsword",
    };
}
