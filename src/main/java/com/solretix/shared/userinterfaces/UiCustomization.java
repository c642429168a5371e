package com.solretix.shared.userinterfaces;

/**
 * Look of the challenge screen, handed along to it; the plain screen reads nothing from it
 */
public class UiCustomization {
}
