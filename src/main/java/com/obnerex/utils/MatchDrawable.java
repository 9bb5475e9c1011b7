/*
 * Maps an int from 0 to 300 onto the drawable resource whose name ends in that same number, heart0
 * through heart300, and returns 0 for any other value. The single static method holds no fields,
 * so calls are independent and need no setup or order.
 */
package com.obnerex.utils;

import com.example.sqa.R;

public class MatchDrawable {

	/**
	 * Looks the value up in a switch with one case per integer from 0 to 300. Each case stores a
	 * build-time R.drawable constant and breaks, so exactly one assignment reaches the return. For
	 * example, switchDrawable(57) returns R.drawable.heart57, while -1 or 301 reach the default
	 * and return 0.
	 */
	public static int switchDrawable(int heartpress) {
		// Declared without a value. Every case and the default assign it before breaking, which is
		// what lets the compiler's definite-assignment check accept the return below. Removing the
		// default would make that return fail to compile.
		int heartDrawable;
		// Case labels must be distinct constants. Nothing builds the resource name from the
		// number, so supporting a new image such as heart301 needs both the drawable file and a
		// new case here.
		switch (heartpress) {
		// Lowest accepted value; negative inputs have no case and reach the default.
		case 0:
			heartDrawable=R.drawable.heart0;
			break;
		case 1:
			heartDrawable=R.drawable.heart1;
			break;
		case 2:
			heartDrawable=R.drawable.heart2;
			break;
		case 3:
			heartDrawable=R.drawable.heart3;
			break;
		case 4:
			heartDrawable=R.drawable.heart4;
			break;
		case 5:
			heartDrawable=R.drawable.heart5;
			break;
		case 6:
			heartDrawable=R.drawable.heart6;
			break;
		case 7:
			heartDrawable=R.drawable.heart7;
			break;
		case 8:
			heartDrawable=R.drawable.heart8;
			break;
		case 9:
			heartDrawable=R.drawable.heart9;
			break;
		// From here on the cases differ only in the spacing around the assignment, which has no
		// effect; the value-to-name rule stays the same.
		case 10:
			heartDrawable= R.drawable.heart10;
			break;
		case 11:
			heartDrawable= R.drawable.heart11;
			break;
		case 12:
			heartDrawable= R.drawable.heart12;
			break;
		case 13:
			heartDrawable= R.drawable.heart13;
			break;
		case 14:
			heartDrawable= R.drawable.heart14;
			break;
		case 15:
			heartDrawable= R.drawable.heart15;
			break;
		case 16:
			heartDrawable= R.drawable.heart16;
			break;
		case 17:
			heartDrawable= R.drawable.heart17;
			break;
		case 18:
			heartDrawable= R.drawable.heart18;
			break;
		case 19:
			heartDrawable= R.drawable.heart19;
			break;
		case 20:
			heartDrawable= R.drawable.heart20;
			break;
		case 21:
			heartDrawable= R.drawable.heart21;
			break;
		case 22:
			heartDrawable= R.drawable.heart22;
			break;
		case 23:
			heartDrawable= R.drawable.heart23;
			break;
		case 24:
			heartDrawable= R.drawable.heart24;
			break;
		case 25:
			heartDrawable= R.drawable.heart25;
			break;
		case 26:
			heartDrawable= R.drawable.heart26;
			break;
		case 27:
			heartDrawable= R.drawable.heart27;
			break;
		case 28:
			heartDrawable= R.drawable.heart28;
			break;
		case 29:
			heartDrawable= R.drawable.heart29;
			break;
		case 30:
			heartDrawable= R.drawable.heart30;
			break;
		case 31:
			heartDrawable= R.drawable.heart31;
			break;
		case 32:
			heartDrawable= R.drawable.heart32;
			break;
		case 33:
			heartDrawable= R.drawable.heart33;
			break;
		case 34:
			heartDrawable= R.drawable.heart34;
			break;
		case 35:
			heartDrawable= R.drawable.heart35;
			break;
		case 36:
			heartDrawable= R.drawable.heart36;
			break;
		case 37:
			heartDrawable= R.drawable.heart37;
			break;
		case 38:
			heartDrawable= R.drawable.heart38;
			break;
		case 39:
			heartDrawable= R.drawable.heart39;
			break;
		case 40:
			heartDrawable= R.drawable.heart40;
			break;
		case 41:
			heartDrawable= R.drawable.heart41;
			break;
		case 42:
			heartDrawable= R.drawable.heart42;
			break;
		case 43:
			heartDrawable= R.drawable.heart43;
			break;
		case 44:
			heartDrawable= R.drawable.heart44;
			break;
		case 45:
			heartDrawable= R.drawable.heart45;
			break;
		case 46:
			heartDrawable= R.drawable.heart46;
			break;
		case 47:
			heartDrawable= R.drawable.heart47;
			break;
		case 48:
			heartDrawable= R.drawable.heart48;
			break;
		case 49:
			heartDrawable= R.drawable.heart49;
			break;
		case 50:
			heartDrawable= R.drawable.heart50;
			break;
		case 51:
			heartDrawable= R.drawable.heart51;
			break;
		case 52:
			heartDrawable= R.drawable.heart52;
			break;
		case 53:
			heartDrawable= R.drawable.heart53;
			break;
		case 54:
			heartDrawable= R.drawable.heart54;
			break;
		case 55:
			heartDrawable= R.drawable.heart55;
			break;
		case 56:
			heartDrawable= R.drawable.heart56;
			break;
		case 57:
			heartDrawable= R.drawable.heart57;
			break;
		case 58:
			heartDrawable= R.drawable.heart58;
			break;
		case 59:
			heartDrawable= R.drawable.heart59;
			break;
		case 60:
			heartDrawable= R.drawable.heart60;
			break;
		case 61:
			heartDrawable= R.drawable.heart61;
			break;
		case 62:
			heartDrawable= R.drawable.heart62;
			break;
		case 63:
			heartDrawable= R.drawable.heart63;
			break;
		case 64:
			heartDrawable= R.drawable.heart64;
			break;
		case 65:
			heartDrawable= R.drawable.heart65;
			break;
		case 66:
			heartDrawable= R.drawable.heart66;
			break;
		case 67:
			heartDrawable= R.drawable.heart67;
			break;
		case 68:
			heartDrawable= R.drawable.heart68;
			break;
		case 69:
			heartDrawable= R.drawable.heart69;
			break;
		case 70:
			heartDrawable= R.drawable.heart70;
			break;
		case 71:
			heartDrawable= R.drawable.heart71;
			break;
		case 72:
			heartDrawable= R.drawable.heart72;
			break;
		case 73:
			heartDrawable= R.drawable.heart73;
			break;
		case 74:
			heartDrawable= R.drawable.heart74;
			break;
		case 75:
			heartDrawable= R.drawable.heart75;
			break;
		case 76:
			heartDrawable= R.drawable.heart76;
			break;
		case 77:
			heartDrawable= R.drawable.heart77;
			break;
		case 78:
			heartDrawable= R.drawable.heart78;
			break;
		case 79:
			heartDrawable= R.drawable.heart79;
			break;
		case 80:
			heartDrawable= R.drawable.heart80;
			break;
		case 81:
			heartDrawable= R.drawable.heart81;
			break;
		case 82:
			heartDrawable= R.drawable.heart82;
			break;
		case 83:
			heartDrawable= R.drawable.heart83;
			break;
		case 84:
			heartDrawable= R.drawable.heart84;
			break;
		case 85:
			heartDrawable= R.drawable.heart85;
			break;
		case 86:
			heartDrawable= R.drawable.heart86;
			break;
		case 87:
			heartDrawable= R.drawable.heart87;
			break;
		case 88:
			heartDrawable= R.drawable.heart88;
			break;
		case 89:
			heartDrawable= R.drawable.heart89;
			break;
		case 90:
			heartDrawable= R.drawable.heart90;
			break;
		case 91:
			heartDrawable= R.drawable.heart91;
			break;
		case 92:
			heartDrawable= R.drawable.heart92;
			break;
		case 93:
			heartDrawable= R.drawable.heart93;
			break;
		case 94:
			heartDrawable= R.drawable.heart94;
			break;
		case 95:
			heartDrawable= R.drawable.heart95;
			break;
		case 96:
			heartDrawable= R.drawable.heart96;
			break;
		case 97:
			heartDrawable= R.drawable.heart97;
			break;
		case 98:
			heartDrawable= R.drawable.heart98;
			break;
		case 99:
			heartDrawable= R.drawable.heart99;
			break;
		// Each label's number equals the suffix of the drawable it picks, so 150 gives heart150. A
		// label and suffix that disagreed anywhere in the list would return a different image with
		// no error.
		case 100:
			heartDrawable= R.drawable.heart100;
			break;
		case 101:
			heartDrawable= R.drawable.heart101;
			break;
		case 102:
			heartDrawable= R.drawable.heart102;
			break;
		case 103:
			heartDrawable= R.drawable.heart103;
			break;
		case 104:
			heartDrawable= R.drawable.heart104;
			break;
		case 105:
			heartDrawable= R.drawable.heart105;
			break;
		case 106:
			heartDrawable= R.drawable.heart106;
			break;
		case 107:
			heartDrawable= R.drawable.heart107;
			break;
		case 108:
			heartDrawable= R.drawable.heart108;
			break;
		case 109:
			heartDrawable= R.drawable.heart109;
			break;
		case 110:
			heartDrawable= R.drawable.heart110;
			break;
		case 111:
			heartDrawable= R.drawable.heart111;
			break;
		case 112:
			heartDrawable= R.drawable.heart112;
			break;
		case 113:
			heartDrawable= R.drawable.heart113;
			break;
		case 114:
			heartDrawable= R.drawable.heart114;
			break;
		case 115:
			heartDrawable= R.drawable.heart115;
			break;
		case 116:
			heartDrawable= R.drawable.heart116;
			break;
		case 117:
			heartDrawable= R.drawable.heart117;
			break;
		case 118:
			heartDrawable= R.drawable.heart118;
			break;
		case 119:
			heartDrawable= R.drawable.heart119;
			break;
		case 120:
			heartDrawable= R.drawable.heart120;
			break;
		case 121:
			heartDrawable= R.drawable.heart121;
			break;
		case 122:
			heartDrawable= R.drawable.heart122;
			break;
		case 123:
			heartDrawable= R.drawable.heart123;
			break;
		case 124:
			heartDrawable= R.drawable.heart124;
			break;
		case 125:
			heartDrawable= R.drawable.heart125;
			break;
		case 126:
			heartDrawable= R.drawable.heart126;
			break;
		case 127:
			heartDrawable= R.drawable.heart127;
			break;
		case 128:
			heartDrawable= R.drawable.heart128;
			break;
		case 129:
			heartDrawable= R.drawable.heart129;
			break;
		case 130:
			heartDrawable= R.drawable.heart130;
			break;
		case 131:
			heartDrawable= R.drawable.heart131;
			break;
		case 132:
			heartDrawable= R.drawable.heart132;
			break;
		case 133:
			heartDrawable= R.drawable.heart133;
			break;
		case 134:
			heartDrawable= R.drawable.heart134;
			break;
		case 135:
			heartDrawable= R.drawable.heart135;
			break;
		case 136:
			heartDrawable= R.drawable.heart136;
			break;
		case 137:
			heartDrawable= R.drawable.heart137;
			break;
		case 138:
			heartDrawable= R.drawable.heart138;
			break;
		case 139:
			heartDrawable= R.drawable.heart139;
			break;
		case 140:
			heartDrawable= R.drawable.heart140;
			break;
		case 141:
			heartDrawable= R.drawable.heart141;
			break;
		case 142:
			heartDrawable= R.drawable.heart142;
			break;
		case 143:
			heartDrawable= R.drawable.heart143;
			break;
		case 144:
			heartDrawable= R.drawable.heart144;
			break;
		case 145:
			heartDrawable= R.drawable.heart145;
			break;
		case 146:
			heartDrawable= R.drawable.heart146;
			break;
		case 147:
			heartDrawable= R.drawable.heart147;
			break;
		case 148:
			heartDrawable= R.drawable.heart148;
			break;
		case 149:
			heartDrawable= R.drawable.heart149;
			break;
		case 150:
			heartDrawable= R.drawable.heart150;
			break;
		case 151:
			heartDrawable= R.drawable.heart151;
			break;
		case 152:
			heartDrawable= R.drawable.heart152;
			break;
		case 153:
			heartDrawable= R.drawable.heart153;
			break;
		case 154:
			heartDrawable= R.drawable.heart154;
			break;
		case 155:
			heartDrawable= R.drawable.heart155;
			break;
		case 156:
			heartDrawable= R.drawable.heart156;
			break;
		case 157:
			heartDrawable= R.drawable.heart157;
			break;
		case 158:
			heartDrawable= R.drawable.heart158;
			break;
		case 159:
			heartDrawable= R.drawable.heart159;
			break;
		case 160:
			heartDrawable= R.drawable.heart160;
			break;
		case 161:
			heartDrawable= R.drawable.heart161;
			break;
		case 162:
			heartDrawable= R.drawable.heart162;
			break;
		case 163:
			heartDrawable= R.drawable.heart163;
			break;
		case 164:
			heartDrawable= R.drawable.heart164;
			break;
		case 165:
			heartDrawable= R.drawable.heart165;
			break;
		case 166:
			heartDrawable= R.drawable.heart166;
			break;
		case 167:
			heartDrawable= R.drawable.heart167;
			break;
		case 168:
			heartDrawable= R.drawable.heart168;
			break;
		case 169:
			heartDrawable= R.drawable.heart169;
			break;
		case 170:
			heartDrawable= R.drawable.heart170;
			break;
		case 171:
			heartDrawable= R.drawable.heart171;
			break;
		case 172:
			heartDrawable= R.drawable.heart172;
			break;
		case 173:
			heartDrawable= R.drawable.heart173;
			break;
		case 174:
			heartDrawable= R.drawable.heart174;
			break;
		case 175:
			heartDrawable= R.drawable.heart175;
			break;
		case 176:
			heartDrawable= R.drawable.heart176;
			break;
		case 177:
			heartDrawable= R.drawable.heart177;
			break;
		case 178:
			heartDrawable= R.drawable.heart178;
			break;
		case 179:
			heartDrawable= R.drawable.heart179;
			break;
		case 180:
			heartDrawable= R.drawable.heart180;
			break;
		case 181:
			heartDrawable= R.drawable.heart181;
			break;
		case 182:
			heartDrawable= R.drawable.heart182;
			break;
		case 183:
			heartDrawable= R.drawable.heart183;
			break;
		case 184:
			heartDrawable= R.drawable.heart184;
			break;
		case 185:
			heartDrawable= R.drawable.heart185;
			break;
		case 186:
			heartDrawable= R.drawable.heart186;
			break;
		case 187:
			heartDrawable= R.drawable.heart187;
			break;
		case 188:
			heartDrawable= R.drawable.heart188;
			break;
		case 189:
			heartDrawable= R.drawable.heart189;
			break;
		case 190:
			heartDrawable= R.drawable.heart190;
			break;
		case 191:
			heartDrawable= R.drawable.heart191;
			break;
		case 192:
			heartDrawable= R.drawable.heart192;
			break;
		case 193:
			heartDrawable= R.drawable.heart193;
			break;
		case 194:
			heartDrawable= R.drawable.heart194;
			break;
		case 195:
			heartDrawable= R.drawable.heart195;
			break;
		case 196:
			heartDrawable= R.drawable.heart196;
			break;
		case 197:
			heartDrawable= R.drawable.heart197;
			break;
		case 198:
			heartDrawable= R.drawable.heart198;
			break;
		case 199:
			heartDrawable= R.drawable.heart199;
			break;
		// R.drawable constants are ints generated at build time from the files in the drawable
		// resources, so every name referenced here must exist there or the build fails.
		case 200:
			heartDrawable= R.drawable.heart200;
			break;
		case 201:
			heartDrawable= R.drawable.heart201;
			break;
		case 202:
			heartDrawable= R.drawable.heart202;
			break;
		case 203:
			heartDrawable= R.drawable.heart203;
			break;
		case 204:
			heartDrawable= R.drawable.heart204;
			break;
		case 205:
			heartDrawable= R.drawable.heart205;
			break;
		case 206:
			heartDrawable= R.drawable.heart206;
			break;
		case 207:
			heartDrawable= R.drawable.heart207;
			break;
		case 208:
			heartDrawable= R.drawable.heart208;
			break;
		case 209:
			heartDrawable= R.drawable.heart209;
			break;
		case 210:
			heartDrawable= R.drawable.heart210;
			break;
		case 211:
			heartDrawable= R.drawable.heart211;
			break;
		case 212:
			heartDrawable= R.drawable.heart212;
			break;
		case 213:
			heartDrawable= R.drawable.heart213;
			break;
		case 214:
			heartDrawable= R.drawable.heart214;
			break;
		case 215:
			heartDrawable= R.drawable.heart215;
			break;
		case 216:
			heartDrawable= R.drawable.heart216;
			break;
		case 217:
			heartDrawable= R.drawable.heart217;
			break;
		case 218:
			heartDrawable= R.drawable.heart218;
			break;
		case 219:
			heartDrawable= R.drawable.heart219;
			break;
		case 220:
			heartDrawable= R.drawable.heart220;
			break;
		case 221:
			heartDrawable= R.drawable.heart221;
			break;
		case 222:
			heartDrawable= R.drawable.heart222;
			break;
		case 223:
			heartDrawable= R.drawable.heart223;
			break;
		case 224:
			heartDrawable= R.drawable.heart224;
			break;
		case 225:
			heartDrawable= R.drawable.heart225;
			break;
		case 226:
			heartDrawable= R.drawable.heart226;
			break;
		case 227:
			heartDrawable= R.drawable.heart227;
			break;
		case 228:
			heartDrawable= R.drawable.heart228;
			break;
		case 229:
			heartDrawable= R.drawable.heart229;
			break;
		case 230:
			heartDrawable= R.drawable.heart230;
			break;
		case 231:
			heartDrawable= R.drawable.heart231;
			break;
		case 232:
			heartDrawable= R.drawable.heart232;
			break;
		case 233:
			heartDrawable= R.drawable.heart233;
			break;
		case 234:
			heartDrawable= R.drawable.heart234;
			break;
		case 235:
			heartDrawable= R.drawable.heart235;
			break;
		case 236:
			heartDrawable= R.drawable.heart236;
			break;
		case 237:
			heartDrawable= R.drawable.heart237;
			break;
		case 238:
			heartDrawable= R.drawable.heart238;
			break;
		case 239:
			heartDrawable= R.drawable.heart239;
			break;
		case 240:
			heartDrawable= R.drawable.heart240;
			break;
		case 241:
			heartDrawable= R.drawable.heart241;
			break;
		case 242:
			heartDrawable= R.drawable.heart242;
			break;
		case 243:
			heartDrawable= R.drawable.heart243;
			break;
		case 244:
			heartDrawable= R.drawable.heart244;
			break;
		case 245:
			heartDrawable= R.drawable.heart245;
			break;
		case 246:
			heartDrawable= R.drawable.heart246;
			break;
		case 247:
			heartDrawable= R.drawable.heart247;
			break;
		case 248:
			heartDrawable= R.drawable.heart248;
			break;
		case 249:
			heartDrawable= R.drawable.heart249;
			break;
		// Values are matched exactly, with no rounding or clamping. A caller holding a fractional
		// reading must convert it to int first; 250 then maps to heart250.
		case 250:
			heartDrawable= R.drawable.heart250;
			break;
		case 251:
			heartDrawable= R.drawable.heart251;
			break;
		case 252:
			heartDrawable= R.drawable.heart252;
			break;
		case 253:
			heartDrawable= R.drawable.heart253;
			break;
		case 254:
			heartDrawable= R.drawable.heart254;
			break;
		case 255:
			heartDrawable= R.drawable.heart255;
			break;
		case 256:
			heartDrawable= R.drawable.heart256;
			break;
		case 257:
			heartDrawable= R.drawable.heart257;
			break;
		case 258:
			heartDrawable= R.drawable.heart258;
			break;
		case 259:
			heartDrawable= R.drawable.heart259;
			break;
		case 260:
			heartDrawable= R.drawable.heart260;
			break;
		case 261:
			heartDrawable= R.drawable.heart261;
			break;
		case 262:
			heartDrawable= R.drawable.heart262;
			break;
		case 263:
			heartDrawable= R.drawable.heart263;
			break;
		case 264:
			heartDrawable= R.drawable.heart264;
			break;
		case 265:
			heartDrawable= R.drawable.heart265;
			break;
		case 266:
			heartDrawable= R.drawable.heart266;
			break;
		case 267:
			heartDrawable= R.drawable.heart267;
			break;
		case 268:
			heartDrawable= R.drawable.heart268;
			break;
		case 269:
			heartDrawable= R.drawable.heart269;
			break;
		case 270:
			heartDrawable= R.drawable.heart270;
			break;
		case 271:
			heartDrawable= R.drawable.heart271;
			break;
		case 272:
			heartDrawable= R.drawable.heart272;
			break;
		case 273:
			heartDrawable= R.drawable.heart273;
			break;
		case 274:
			heartDrawable= R.drawable.heart274;
			break;
		case 275:
			heartDrawable= R.drawable.heart275;
			break;
		case 276:
			heartDrawable= R.drawable.heart276;
			break;
		case 277:
			heartDrawable= R.drawable.heart277;
			break;
		case 278:
			heartDrawable= R.drawable.heart278;
			break;
		case 279:
			heartDrawable= R.drawable.heart279;
			break;
		case 280:
			heartDrawable= R.drawable.heart280;
			break;
		case 281:
			heartDrawable= R.drawable.heart281;
			break;
		case 282:
			heartDrawable= R.drawable.heart282;
			break;
		case 283:
			heartDrawable= R.drawable.heart283;
			break;
		case 284:
			heartDrawable= R.drawable.heart284;
			break;
		case 285:
			heartDrawable= R.drawable.heart285;
			break;
		case 286:
			heartDrawable= R.drawable.heart286;
			break;
		case 287:
			heartDrawable= R.drawable.heart287;
			break;
		case 288:
			heartDrawable= R.drawable.heart288;
			break;
		case 289:
			heartDrawable= R.drawable.heart289;
			break;
		case 290:
			heartDrawable= R.drawable.heart290;
			break;
		case 291:
			heartDrawable= R.drawable.heart291;
			break;
		case 292:
			heartDrawable= R.drawable.heart292;
			break;
		case 293:
			heartDrawable= R.drawable.heart293;
			break;
		case 294:
			heartDrawable= R.drawable.heart294;
			break;
		case 295:
			heartDrawable= R.drawable.heart295;
			break;
		case 296:
			heartDrawable= R.drawable.heart296;
			break;
		case 297:
			heartDrawable= R.drawable.heart297;
			break;
		case 298:
			heartDrawable= R.drawable.heart298;
			break;
		case 299:
			heartDrawable= R.drawable.heart299;
			break;
		// Highest accepted value; 301 and above go to the default.
		case 300:
			heartDrawable= R.drawable.heart300;
			break;

		// Catches every int outside 0..300, including Integer.MIN_VALUE and Integer.MAX_VALUE.
		// Generated resource ids are nonzero, so 0 lets callers tell a miss from a real drawable.
		default:
			heartDrawable=0;
			break;
		}
		// The returned id only has meaning to the app's resources; callers should test for 0
		// before loading it.
		return heartDrawable;
		
	}

}
