// Stand-in for a listener registered with AndroidX's profile installer (plain shell).
package profile;

public class ProfileListener {
}
