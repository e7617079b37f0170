package android.support.v7.app;

/**
 * Stand-in for the support library's AppCompatActivity under the obfuscated name the app was built
 * against: a thin subclass of the real one.
 */
public class d extends AppCompatActivity {
}
