package net.lanlemex.news.popup;

/**
 * The gender picker of the profile editor. DataEditActivity only declares a field of this type;
 * nothing creates or shows one.
 */
public class ChangGenderPopup {
}
