package app.session;

public abstract class NavHostFragmentChecker {

    /**
     * Resolved once by name at class load. It is null when the navigation library is absent, and
     * the check then falls back to matching the simple class name.
     */
    public static final Class<?> navHostFragmentClass;

    static {
        Class<?> clazz;
        try {
            clazz = Class.forName("androidx.navigation.fragment.NavHostFragment");
        } catch (ClassNotFoundException e) {
            clazz = null;
        }
        navHostFragmentClass = clazz;
    }

    public static boolean isNavHostFragment(q0.v_2 fragment) {
        if (navHostFragmentClass != null) {
            return navHostFragmentClass.isInstance(fragment);
        }

        // without the navigation library on the classpath, fall back to the simple class name
        return fragment.getClass().getSimpleName().equals("NavHostFragment");
    }
}
