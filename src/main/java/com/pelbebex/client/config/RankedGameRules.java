/*
 * Defines thirteen named entries through class_1928.method_8359, each with a string key, a
 * category and a default flag from class_4310.method_20759. Because every entry is created in a
 * static initializer, creation happens when this class is first initialized. The empty init()
 * exists to force that moment. Twelve entries share a RANKED category looked up by name through
 * ClassTinkerers. The last one uses the existing field_24094 category.
 */
package com.pelbebex.client.config;

import com.chocohead.mm.api.ClassTinkerers;

import net.minecraft.class_1928;

public class RankedGameRules {

    /**
     * Fetches the RANKED constant of class_1928.class_5198 by name through ClassTinkerers. It must
     * stay declared above the fields that use it, because static initializers run in text order.
     */
    private static final class_1928.class_5198 RANKED_CATEGORY = ClassTinkerers.getEnum(class_1928.class_5198.class, "RANKED");

    public static final class_1928.class_4313<class_1928.class_4310> MODIFIED_PORTAL_BEHAVIORS = class_1928.method_8359("modifiedPortalBehaviors", RANKED_CATEGORY, class_1928.class_4310.method_20759(false));
    public static final class_1928.class_4313<class_1928.class_4310> NO_ZOMPIG_IN_BASTION = class_1928.method_8359("noZompigInBastion", RANKED_CATEGORY, class_1928.class_4310.method_20759(true));
    public static final class_1928.class_4313<class_1928.class_4310> LOWER_DRAGON_FIRST_NODE = class_1928.method_8359("lowerDragonFirstNode", RANKED_CATEGORY, class_1928.class_4310.method_20759(true));
    /**
     * The registered key can differ from the Java field name. For example,
     * STANDARDIZED_DRAGON_PERCH is registered as standardDragonPerch, and IMMEDIATELY_DRAGON_PERCH
     * as instantDragonPerch.
     */
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZED_DRAGON_PERCH = class_1928.method_8359("standardDragonPerch", RANKED_CATEGORY, class_1928.class_4310.method_20759(false));
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZED_DRAGON_PATH = class_1928.method_8359("standardDragonPath", RANKED_CATEGORY, class_1928.class_4310.method_20759(false));
    public static final class_1928.class_4313<class_1928.class_4310> IMMEDIATELY_DRAGON_PERCH = class_1928.method_8359("instantDragonPerch", RANKED_CATEGORY, class_1928.class_4310.method_20759(false));
    public static final class_1928.class_4313<class_1928.class_4310> GENERATE_ARTIFICIAL_LAVA_POOLS = class_1928.method_8359("artificialLavaPool", RANKED_CATEGORY, class_1928.class_4310.method_20759(true));
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZED_FORTRESS_SPAWN = class_1928.method_8359("standardFortressSpawn", RANKED_CATEGORY, class_1928.class_4310.method_20759(true));
    public static final class_1928.class_4313<class_1928.class_4310> MODIFIED_LOOT_TABLES = class_1928.method_8359("modifiedLootTables", RANKED_CATEGORY, class_1928.class_4310.method_20759(true));
    public static final class_1928.class_4313<class_1928.class_4310> CLEAN_SPAWN_BLOCK_ENTITIES = class_1928.method_8359("removeSpawnBlockEntities", RANKED_CATEGORY, class_1928.class_4310.method_20759(true));
    public static final class_1928.class_4313<class_1928.class_4310> DISABLE_MINING_FATIGUE = class_1928.method_8359("disableMiningFatigue", RANKED_CATEGORY, class_1928.class_4310.method_20759(true));
    public static final class_1928.class_4313<class_1928.class_4310> MODIFY_PIGLIN_BARTER = class_1928.method_8359("modifyPiglinBarter", RANKED_CATEGORY, class_1928.class_4310.method_20759(true));
    /**
     * The only entry outside RANKED; it uses class_5198.field_24094 with a default of true.
     */
    public static final class_1928.class_4313<class_1928.class_4310> FIX_ONE_SHOT_VELOCITY = class_1928.method_8359("fixOneShotVelocity", class_1928.class_5198.field_24094, class_1928.class_4310.method_20759(true));

    /**
     * The body is empty. The first call initializes the class, which creates all thirteen entries;
     * later calls do nothing.
     */
    public static void init() { }

}
