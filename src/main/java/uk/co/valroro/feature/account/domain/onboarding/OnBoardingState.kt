package uk.co.valroro.feature.account.domain.onboarding

/**
 * Holds the three onboarding flags, each false unless it is set.
 */
data class OnBoardingState(
  val accountOnBoardingCompleted: Boolean = false,
  val walkthroughOnBoardingCompleted: Boolean = false,
  val walkthroughEnabled: Boolean = false,
)
