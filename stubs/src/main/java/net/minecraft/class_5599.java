// Stand-in for Minecraft's EntityModelLoader (intermediary class_5599): every layer asked for here is a biped one, so each load gives a fresh root with the seven biped parts.
package net.minecraft;

public class class_5599 {
    /** getModelPart. */
    public class_630 method_32072(class_5601 layer) {
        return new class_630("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");
    }
}
