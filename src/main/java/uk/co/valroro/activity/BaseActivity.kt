package uk.co.valroro.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's screens. The toolbar's up arrow first asks [canNavigateUp], so a
 * subclass that hosts its own navigation (for example the bottom-navigation tabs) can handle it.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Returns true when the subclass handled the up navigation itself.
     */
    open fun canNavigateUp(): Boolean = false

    override fun onSupportNavigateUp(): Boolean = canNavigateUp() || super.onSupportNavigateUp()
}
