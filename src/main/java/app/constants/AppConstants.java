/*
 * Holds one shared static f_2 instance, created once with the argument 22.
 */
package app.constants;

import a3.f_2;

public abstract class AppConstants {

    public static final f_2 sharedValue = new f_2(22);

}
