// Stand-in for Minecraft's ItemGroup (intermediary class_1761): a creative tab, named by its registry key.
package net.minecraft;

public class class_1761 {
}
