package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the categories screens. They use only what an AppCompatActivity has.
 */
public class BaseActivity extends AppCompatActivity {
}
