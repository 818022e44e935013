package app.calendar.lunar;

/**
 * Tables of the lunar calendar and the almanac (黄历). ZODIAC and SHICHEN start with an empty
 * filler, so the entry for index i (0 = 鼠 / 建) is at i + 1; the other tables start at index 0.
 */
public class LunarTables {

    /**
     * Lunar years 1900..2100 (the public table of month lengths): bits 15..4 are months 1..12
     * (1 = 30 days, else 29), bits 3..0 the leap month (0 = none), bit 16 set when the leap month
     * has 30 days.
     */
    public static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06aa0, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520,
    };

    /**
     * Days of the twelve 节 of the solar years 1900..2100 (Beijing time): bits 2k..2k+1 hold the day
     * of the 节 in month k + 1 (小寒 in January ... 大雪 in December) less JIE_BASE[k].
     */
    public static final int[] JIE_INFO = {
            0x6a9a66, 0xaaaa66, 0xaaaeaa, 0xabefba, 0x6a9a6b, 0xaaaa66, 0xaaaaaa, 0xabefba, 0x6a9a6b, 0xaaaa66,
            0xaaaaaa, 0xabefba, 0x6a9a6b, 0xaaaa66, 0xaaaa66, 0xabaeaa, 0x669a6a, 0xaaaa66, 0xaaaa66, 0xabaeaa,
            0x669a6a, 0x6aaa66, 0xaaaa66, 0xabaeaa, 0x669a6a, 0x6aaa66, 0xaaaa66, 0xabaeaa, 0x569a6a, 0x6a9a66,
            0xaaaa66, 0xaaaeaa, 0x569a6a, 0x6a9a66, 0xaaaa66, 0xaaaaaa, 0x569a6a, 0x6a9a66, 0xaaaa66, 0xaaaaaa,
            0x569a6a, 0x6a9a66, 0xaaaa66, 0xaaaaaa, 0x56996a, 0x669a66, 0xaaaa66, 0xaaaa66, 0x56595a, 0x669a65,
            0xaaaa66, 0xaaaa66, 0x56595a, 0x669a65, 0x6aaa66, 0xaaaa66, 0x56595a, 0x669a65, 0x6a9a66, 0xaaaa66,
            0x55595a, 0x569a65, 0x6a9a66, 0xaaaa66, 0x55595a, 0x569a65, 0x6a9a66, 0xaaaa66, 0x55555a, 0x569a65,
            0x6a9a66, 0xaaaa66, 0x55555a, 0x569965, 0x6a9a66, 0xaaaa66, 0x55551a, 0x565965, 0x669a66, 0xaaaa66,
            0x55551a, 0x565965, 0x669a66, 0xaaaa66, 0x555516, 0x565955, 0x669a65, 0x6a9a66, 0x555516, 0x555955,
            0x669a65, 0x6a9a66, 0x555516, 0x555955, 0x569a65, 0x6a9a66, 0x555516, 0x555555, 0x569a65, 0x6a9a66,
            0x555516, 0x555555, 0x569a65, 0x6a9a66, 0x555516, 0x555555, 0x565965, 0x6a9a66, 0x555516, 0x555515,
            0x565965, 0x669a66, 0x555516, 0x555515, 0x565965, 0x669a66, 0x555516, 0x555511, 0x565955, 0x669a65,
            0x554516, 0x555511, 0x555955, 0x669a65, 0x154516, 0x555511, 0x555555, 0x569a65, 0x154516, 0x555511,
            0x555555, 0x569a65, 0x154516, 0x555511, 0x555555, 0x565965, 0x154516, 0x555511, 0x555555, 0x565965,
            0x154516, 0x555511, 0x555515, 0x565965, 0x114516, 0x555511, 0x555515, 0x565965, 0x114516, 0x554511,
            0x555511, 0x555955, 0x114515, 0x554511, 0x555511, 0x555555, 0x114515, 0x154511, 0x555511, 0x555555,
            0x014515, 0x154511, 0x555511, 0x555555, 0x014515, 0x154511, 0x555511, 0x555555, 0x010415, 0x154511,
            0x555511, 0x555555, 0x010415, 0x114511, 0x555511, 0x555515, 0x010415, 0x114511, 0x554511, 0x555515,
            0x010415, 0x114511, 0x554511, 0x555511, 0x000405, 0x114510, 0x554511, 0x555511, 0x000005, 0x114510,
            0x154511, 0x555511, 0x000005, 0x014510, 0x154511, 0x555511, 0x000005, 0x010510, 0x154511, 0x555511,
            0x555555,
    };
    /**
     * The 节 of month k + 1 falls on day JIE_BASE[k] plus two bits from JIE_INFO, so within
     * JIE_BASE[k]..JIE_BASE[k] + 3; e.g. February is day 3..6.
     */
    public static final int[] JIE_BASE = {4, 3, 4, 4, 4, 4, 6, 6, 6, 7, 6, 6};

    /**
     * Stems, read with a 60-cycle number mod 10; a stem index 0..9 (甲 = 0) also indexes the four
     * direction tables below.
     */
    public static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    /**
     * Branches, read with a 60-cycle number mod 12; these are also the twelve 时辰 in order,
     * starting with 子.
     */
    public static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    /**
     * Read at zodiac index + 1 because of the filler; ZODIAC[0] is never a sign, e.g. the 子 hour's
     * 冲 reads ZODIAC[7], 马.
     */
    public static final String[] ZODIAC = {"", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /**
     * Read at lunarMonth - 1, so 冬 and 腊 are months 11 and 12.
     */
    public static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    /** 建除十二神, the day's officer: (day branch - month branch) mod 12, after the filler. */
    public static final String[] SHICHEN = {"", "建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};
    /** Each officer's 宜 and 忌 words, space separated, in SHICHEN's order (without the filler). */
    public static final String[] OFFICER_YI = {
            "出行 赴任 会亲友 祈福 入学 习艺",
            "祭祀 扫舍 求医 针灸 理发 沐浴 出行 入宅",
            "祭祀 祈福 嫁娶 开市 交易 纳财 立券 开仓 造仓 出货财",
            "祭祀 修坟 作灶 扫舍 理发 平治道涂",
            "祭祀 嫁娶 纳采 问名 纳婿 合帐 订盟 会亲友 交易 立券 安床 入宅",
            "祭祀 祈福 求嗣 嫁娶 纳采 订盟 立券 盖屋 造仓 捕捉",
            "求医 针灸 破屋 坏垣",
            "祭祀 祈福 安床 安香 交易 纳财",
            "嫁娶 纳采 求嗣 开市 交易 立券 纳财 置产 入学 习艺 赴任 出行 移徙 入宅 安床 盖屋 动土 作梁 上梁 开渠 掘井 作灶 栽种 开光 安葬 修坟",
            "祈福 求嗣 嫁娶 纳采 赴任 入学 移徙 入宅 安床 交易 立券 纳财 置产 造仓 栽种 伐木",
            "祭祀 祈福 求嗣 开光 安香 入学 习艺 赴任 会亲友 探病 理发 出行 开市 交易 开仓 盖屋 动土 上梁 开渠 纳婿 安床",
            "祭祀 祈福 安葬 入殓 行丧 修坟 补垣 塞穴"};
    /**
     * Same twelve entries in the same order as OFFICER_YI, since both use the officer index 0..11;
     * adding or removing one entry shifts every officer after it.
     */
    public static final String[] OFFICER_JI = {
            "动土 掘井 开渠 开仓 造仓 嫁娶 安葬 修坟",
            "赴任 开市 嫁娶 移徙 探病 出货财",
            "栽种 扫舍 求医 针灸 赴任 动土 安葬 行丧",
            "嫁娶 纳采 移徙 入宅 开市 开渠 栽种 安葬",
            "出行 栽种 伐木 置产 掘井 词讼",
            "出行 移徙 开市 交易 纳财 开仓 出货财",
            "祭祀 祈福 求嗣 安香 嫁娶 纳采 问名 纳婿 合帐 订盟 会亲友 入宅 移徙 安床 作灶 开市 交易 立券 出行 盖屋",
            "出行 嫁娶 移徙 安葬 伐木 作梁 上梁",
            "词讼",
            "安葬 入殓 行丧 动土 针灸 探病 出货财",
            "安葬 入殓 行丧 修坟 词讼",
            "开市 出行 嫁娶 入宅 开光 开渠 动土 上梁 求医 针灸 入学 理发 习艺"};

    /** The twelve gods of the day (值神) and of the hours: 青龙 starts at branch (2 * base + 8) mod 12. */
    public static final String[] GODS = {"青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};
    /** 吉 for the 黄道 gods, 凶 for the 黑道 ones, by GODS index. */
    public static final String GOD_LUCK = "吉吉凶凶吉吉凶吉凶凶吉凶";
    /** An hour's 宜 and 忌 words by its god, in GODS order. */
    public static final String[] GOD_YI = {
            "祭祀 祈福 嫁娶 出行 开市 入宅", "赴任 入学 会亲友 祈福 嫁娶", "祭祀", "祭祀", "嫁娶 纳财 开市 求嗣 祈福",
            "祭祀 祈福 出行 嫁娶 盖屋 动土", "祭祀", "安床 入宅 开市 求医", "祭祀", "祭祀", "祭祀 祈福 盖屋 动土", "祭祀"};
    /**
     * Twelve entries in GODS order, like GOD_YI and GOD_LUCK; an hour reads all three with the
     * same god index.
     */
    public static final String[] GOD_JI = {
            "词讼", "词讼", "词讼 出行 嫁娶 安葬", "词讼 嫁娶 移徙 入宅", "词讼", "词讼", "嫁娶 出行 安葬 动土",
            "作灶", "词讼 出行 移徙 嫁娶", "词讼 交易 纳财 出行", "词讼", "嫁娶 移徙 入宅 安葬"};

    /** 煞 of a branch: 申子辰 南, 巳酉丑 东, 寅午戌 北, 亥卯未 西 (index branch mod 4). */
    public static final String[] SHA = {"南", "东", "北", "西"};
    /** Directions by stem (甲..癸) of 财神, 喜神, 福神 and 阳贵神. */
    public static final String[] CAI_SHEN = {"东北", "东北", "西南", "西南", "正北", "正北", "正东", "正东", "正南", "正南"};
    /**
     * Like CAI_SHEN, XI_SHEN, FU_SHEN and YANG_GUI hold ten entries each, indexed by stem 0..9.
     */
    public static final String[] XI_SHEN = {"东北", "西北", "西南", "正南", "东南", "东北", "西北", "西南", "正南", "东南"};
    public static final String[] FU_SHEN = {"东南", "东南", "正东", "正东", "正北", "正南", "西南", "西南", "西北", "正西"};
    public static final String[] YANG_GUI = {"西南", "西南", "正西", "西北", "东北", "正北", "正南", "东北", "正东", "东南"};

    /** 二十八宿 by xiuIndex (0 = 角): the mansion, then its planet and animal. */
    public static final String[] XIU_FIRST = {"角", "亢", "氐", "房", "心", "尾", "箕", "斗", "牛", "女", "虚", "危", "室", "壁",
            "奎", "娄", "胃", "昴", "毕", "觜", "参", "井", "鬼", "柳", "星", "张", "翼", "轸"};
    /**
     * Twenty-eight entries aligned with XIU_FIRST, so XIU_FIRST[i] and XIU_SECOND[i] name mansion
     * i, e.g. 0 gives 角 and 木蛟.
     */
    public static final String[] XIU_SECOND = {"木蛟", "金龙", "土貉", "日兔", "月狐", "火虎", "水豹", "木獬", "金牛", "土蝠",
            "日鼠", "月燕", "火猪", "水貐", "木狼", "金狗", "土雉", "日鸡", "月乌", "火猴", "水猿", "木犴", "金羊", "土獐", "日马",
            "月鹿", "火蛇", "水蚓"};
}
