package home;

/**
 * base.MainActivity的首页标签
 */
public class HomeMainActivityNew extends HomeMainActivity {
}
