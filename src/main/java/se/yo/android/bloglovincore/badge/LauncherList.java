/*
 * Holds launcher package names as string constants, device-maker launchers first and third-party
 * launchers after.
 */
package se.yo.android.bloglovincore.badge;

public class LauncherList {

    /**
     * These fields are final but not static and have package access, so reading them needs a
     * LauncherList instance from the same package.
     */
    final String HOME_PACKAGE_SONY = "com.sonyericsson.home";
    final String HOME_PACKAGE_SAMSUNG = "com.sec.android.app.launcher";
    final String HOME_PACKAGE_LG = "com.lge.launcher2";

    final String HOME_PACKAGE_HTC = "com.htc.launcher";

    final String HOME_PACKAGE_ANDROID = "com.android.launcher";
    // **************** third party launcher ***************
    final String HOME_PACKAGE_APEX = "com.anddoes.launcher";
    final String HOME_PACKAGE_ADW = "org.adw.launcher";
    final String HOME_PACKAGE_ADW_EX = "org.adwfreak.launcher";
    final String HOME_PACKAGE_NOVA = "com.teslacoilsw.launcher";
}
