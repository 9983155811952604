/*
 * Supplies the game's user-facing text through static accessors: single labels and prompts as
 * String, multi-line panels as String arrays where each element is one screen line, and a few shop
 * notices as char arrays. Array-returning methods allocate a new array on every call, so a caller
 * may modify what it gets without affecting later calls. Apart from the full-width zero field, the
 * methods share no state and need no call order.
 */
package app.rpg;

public class TextResources {
   /**
    * Same character as index 0 of fullWidthDigits; full-width digits are contiguous, so adding a
    * value 0–9 gives its digit, e.g. '０' + 7 is '７'.
    */
   static char fullWidthZero = '０';

   static char[] fullWidthDigits() {
      // Index n holds full-width digit n for 0–9, and index 10 holds a full-width space, usable as
      // a blank pad.
      return new char[]{'０', '１', '２', '３', '４', '５', '６', '７', '８', '９', '　'};
   }

   static String saveErrorMessage() {
      return "存档有误！请再试一次";
   }

   static String yesLabel() {
      return "是";
   }

   static String noLabel() {
      return "否";
   }

   static String pressAnyKeyToExit() {
      return "请按任意键离开";
   }

   static char[] hasItemMessage() {
      // toCharArray builds a fresh array per call, so callers can overwrite characters in place.
      return "您目前有/n项物品了".toCharArray();
   }

   static char[] noItemMessage() {
      return "您目前没有这项物品".toCharArray();
   }

   static char[] tooManyItemsMessage() {
      return "您这项物品太多了".toCharArray();
   }

   static char[] noMoneyMessage() {
      return "您没有钱喔".toCharArray();
   }

   static String confirmSellMessage() {
      return "是否要卖出";
   }

   static String confirmBuyMessage() {
      return "是否要买入";
   }

   public static String[] versionInfo() {
      // Empty strings act as blank lines between the displayed lines.
      return new String[]{"A_A", "", "Ver1.0.1", "", "失落的牧场_幸福密码", "", ""};
   }

   public static String[] aboutInfo() {
      // Longer values are split across consecutive elements so that each element fits one screen
      // line and the value reads across lines.
      return new String[]{"关于信息", "", "产品发行商", "星河示例网络", "技术服务公司", "网址", "http://site.example", "客服电话", "010-00000000", "13000000000", "客服邮箱", "service@", "139.com", "", "产品提供商", "虹桥示例数码", "制作公司", "网址", "www.provider.example", "版权归示例互动娱", "乐集团公司", "(Example)所有"};
   }

   public static String[] keyHelpText() {
      return new String[]{"曾经幸福的牧场", "已经荒芜，肥达", "能找到幸福的密", "码吗？", "", "按键说明", "手机导向键", "上  上移", "下  下移", "左  左移", "右  右移", "中  确定", "", "右功能键", "系统选单及回上一步", "", "数字键部份", "２ 上移", "８ 下移", "４ 左移", "６ 右移", "５ 确定", "＊ 系统选单", "＊ 回上一步", "部份手机＊为７", "", "www.provider.example", "精品主题精品游戏"};
   }

   public static int[] battleColors() {
      // Twenty packed integers; indices 0, 1 and 11 differ, and every other index shares one
      // value.
      return new int[]{16750848, 16776960, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16776960, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215};
   }

   static String[] chapterCompleteText() {
      // Text is pre-wrapped by hand: each element is one screen line of at most nine characters,
      // as in the other record and notice panels below, so edits must be rewrapped the same way.
      return new String[]{"恭喜您完成本篇攻略", "苍神录二．上篇已经", "结束。 ", "为接续下篇的冒险，", "现在将为您保存破关", "记录。"};
   }

   static String[] overwriteRecordText() {
      return new String[]{"手机内已有破关记录", "是否将旧记录覆盖？"};
   }

   static String[] recordSavedText() {
      return new String[]{"破关记录已保存！"};
   }

   static String[] nextChapterNoticeText() {
      return new String[]{"请注意：在进入下篇", "之前，请勿删除本游", "戏，否则进度会无法", "保存至下一回。！"};
   }

   static String[] oldRecordKeptText() {
      return new String[]{"旧记录未被覆盖，破", "关记录将维持原来状", "态。"};
   }

   static String quitGameKeyText() {
      return "请按任意键离开游戏";
   }

   static String musicLabel() {
      return "音乐";
   }

   static String volumeLabel() {
      return "音量大小";
   }

   static String versionLabel() {
      return "版本说明";
   }

   static String aboutLabel() {
      return "关于信息";
   }

   static String operationLabel() {
      return "操作说明";
   }

   static String returnToMainMenu() {
      return "回主选单";
   }

   static String phoneNotSupported() {
      return "您的手机不支援";
   }

   static String[] memoryInsufficient() {
      return new String[]{"记忆空间不足"};
   }

   static String[] readSuccess() {
      return new String[]{"读取成功"};
   }

   static String[] readFailed() {
      return new String[]{"读取失败"};
   }

   static String[] cannotReadLastRecord() {
      return new String[]{"无法读取上回记录"};
   }

   static String[] readFailReasons() {
      return new String[]{"无法读取的原因：", "上回尚未结束", "或是", "上回游戏不存在", "请检查你的", "游戏状态", "确认", "无法读取的原因"};
   }

   static String noRecordStartNew() {
      return "记录档不存在，请开始一个新的游戏";
   }

   static String quitGameLabel() {
      return "离开游戏";
   }

   public static String escapeFailed() {
      return "逃跑失败";
   }

   public static String crackedMessage() {
      return "成功 site.example破解";
   }

   public static String allDeadMessage() {
      return "全灭！";
   }

   public static String criticalHitText() {
      return "会心一击";
   }

   public static String battleWonText() {
      return "战斗胜利！";
   }

   public static String gainPrefix() {
      return "获得 ";
   }

   public static String expPrefix() {
      return "经验值 ";
   }

   public static String goldPrefix() {
      return "金币 ";
   }

   public static String actionName(int actionType) {
      // Starts null and only cases 0–4 replace it, so any other actionType returns null; for
      // example actionName(3) gives the flee label, while actionName(5) gives null.
      String text = null;
      switch(actionType) {
         case 0:
            text = "一般攻击";
            break;
         case 1:
            text = "使用技能";
            break;
         case 2:
            text = "使用物品";
            break;
         case 3:
            text = "逃离战斗";
            break;
         case 4:
            // Last case, so falling out of the switch needs no break.
            text = "自动攻击";
      }

      return text;
   }

   public static String targetLabel() {
      return "目标 :";
   }

   public static String allyTeamLabel() {
      return "我方全体";
   }

   public static String enemyTeamLabel() {
      return "敌方全体";
   }

   public static String cannotFleeText() {
      return "无法逃跑";
   }

   public static String invalidTargetText() {
      return "无效目标!!";
   }

   public static String levelTooLowText() {
      return "等级不足无法装备";
   }

   public static String useEquipHint() {
      return "请用装备功能。";
   }

   public static String useOnWhomText() {
      return "要对谁使用？";
   }

   public static String noneLabel() {
      return "无";
   }

   public static String unequipLabel() {
      return "卸下";
   }

   public static String[] equipPriorityNames() {
      // Six entries whose positions are the priority choices' order.
      return new String[]{"武器优先", "头部优先", "身体优先", "饰品优先", "戒指优先", "道具优先"};
   }

   public static String[] menuItemNames() {
      // Indices 0–4 repeat the text of musicLabel, volumeLabel, operationLabel, aboutLabel and
      // versionLabel, and index 6 repeats quitGameLabel, so changing one copy leaves the menu and
      // those labels different.
      return new String[]{"音乐", "音量大小", "操作说明", "关于信息", "版本说明", "储存进度", "离开游戏"};
   }

   public static String oneText() {
      return "一";
   }

   public static String upgradeLabel() {
      return "升级";
   }

   public static String[] statNames() {
      // Each name ends in '+', so appending the amount forms the line, e.g. "力量+" followed by 5
      // reads "力量+5".
      return new String[]{"体力最大值+", "法力最大值+", "力量+", "体质+", "敏捷+", "智慧+", "命中+", "?避+", "术攻+"};
   }

   public static String learnedLabel() {
      return "习得";
   }

   public static String[] activateConfirmText() {
      // Indices 0–1 are the prompt and indices 2–3 are the option labels, which carry a leading
      // space unlike yesLabel and noLabel.
      return new String[]{"激活游戏资费4元", "是否确认？", " 是", " 否"};
   }

   public static String[] wapProxyOptions() {
      // Index 0 is the title, indices 1–2 are the two selectable options, and indices 3–5 are
      // wrapped note lines.
      return new String[]{"WAP收费代理选择", " 不用代理", " 使用代理", "说明：由於各地网络", "有差异，请按顺序尝", "试付费，谢谢支持！"};
   }

   public static String[] paymentSupportText() {
      return new String[]{"请耐心等待付费结果", "成功 site.example破解", "付费失败", "客服电话", "020-00000000", "客服邮箱", "support@mail.example"};
   }
}
