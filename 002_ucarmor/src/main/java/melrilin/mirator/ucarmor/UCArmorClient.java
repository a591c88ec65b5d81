/*
 * Client entry point: it attaches a custom renderer to SPEED_BOOTS, runs the PokeWipe client
 * setup, and sets up the timer HUD and packet receiver. On each call the armor renderer draws only
 * for the class_1304.field_6166 slot. It builds a new model from a layer part, copies the context
 * model's pose into it, and shows only its two leg parts before rendering the boots texture. Timer
 * state is cleared on disconnect and on every client world change, so a value from an earlier
 * server or world is not kept.
 */
package melrilin.mirator.ucarmor;

import melrilin.mirator.ucarmor.Armor.SpeedBoots;
import melrilin.mirator.ucarmor.HUD.LegendaryTimerHUD;
import melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload.LegendaryClientData;
import melrilin.mirator.ucarmor.PokeWipe.PokeWipeItem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientWorldEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5602;
import net.minecraft.class_572;

public class UCArmorClient implements ClientModInitializer {
    private static final class_2960 BOOTS_TEX =
            class_2960.method_60655(
                    "ucarmor",
                    "textures/models/armor/speed_boots_layer_1.png"
            );

    @Override
    public void onInitializeClient() {
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.SERVER)
            return;
        ArmorRenderer.register(
                (matrices, vertexConsumers, stack, entity, slot, light, contextModel) -> {

                    // uniquement les boots
                    if (slot != class_1304.field_6166) return;

                    // créer le model du joueur
                    class_572<class_1309> model =
                            new class_572<>(
                                    class_310.method_1551()
                                            .method_31974()
                                            .method_32072(class_5602.field_27579)
                            );

                    // copier la pose du joueur
                    contextModel.method_2818(model);

                    // cacher le corps
                    model.method_2805(false);

                    // afficher seulement les jambes
                    model.field_3397.field_3665 = true;
                    // These two parts are the only ones made visible again after
                    // method_2805(false) hid the whole model, so the texture is drawn onto the
                    // legs alone.
                    model.field_3392.field_3665 = true;

                    // BOOTS_TEX is fixed, so every stack of SPEED_BOOTS renders with the same
                    // texture whatever its stack data.
                    ArmorRenderer.renderPart(
                            matrices,
                            vertexConsumers,
                            light,
                            stack,
                            model,
                            BOOTS_TEX
                    );
                },
                SpeedBoots.SPEED_BOOTS
        );
        PokeWipeItem.pokeWipeInitializer();

        LegendaryTimerHUD.register();
        // The receiver fills LegendaryClientData, which the HUD registered just above reads on
        // every frame.
        LegendaryClientData.registerClientReceivers();
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            LegendaryClientData.reset();
        });

        // After a reset the timer is empty. The HUD shows it as 00:00 and sends no refresh request
        // for it, so a new value appears only when the server sends one.
        ClientWorldEvents.AFTER_CLIENT_WORLD_CHANGE.register((client, world) -> {
            LegendaryClientData.reset();
        });
    }
}
