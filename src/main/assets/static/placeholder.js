// 占位文件 (placeholder for the game's packaged files): 游戏打包的资源放在 assets/static/ 下, 路径与 CDN 下的路径一致.
